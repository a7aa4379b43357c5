// Signaling server for the remote-care session tests (the real one can't be had): socket.io 4 on
// 127.0.0.1 and a free port. It prints "listening <port>", then one JSON line per message it gets.
// It acknowledges every message with one object, answers authentication with a token and the ICE
// configuration (or refuses it, with --refuse-auth), answers a room join with the room data and
// its client list, tells the room who joined, and relays messages to their target with the
// sender's id and role. Usage: node server.js [--refuse-auth]
const http = require('http');
const { Server } = require('socket.io');

const refuseAuth = process.argv.includes('--refuse-auth');
const httpServer = http.createServer();
const io = new Server(httpServer);
const clients = new Map();
let count = 0;

const entry = (c) => ({ otohubrtcid: c.id, role: c.role, username: c.role + ' ' + c.id, apiField: c.apiField });
const roomData = (room, data) => ({ msgType: 'roomData', msgData: { roomData: { [room]: data } } });

io.on('connection', (socket) => {
  let client = null;
  // Logged as it arrives: socket.io drops the handler call of a message that comes right before
  // its sender disconnects.
  socket.onAny((event, msg) => console.log(JSON.stringify({ event, from: client && client.id, msg })));

  socket.on('otohubrtcAuth', (msg, ack) => {
    if (refuseAuth) return ack({ msgType: 'error', msgData: { errorCode: 'MSG_REJECT_AUTH' } });
    const data = msg.msgData || {};
    const id = data.oldOtohubrtcId || data.role + '-' + ++count;
    client = clients.get(id) || { id, role: data.role, apiField: {}, room: null };
    client.socket = socket;
    clients.set(id, client);
    ack({ msgType: 'token', msgData: { otohubrtcid: id, stillAliveInterval: 60000, iceConfig: { iceServers: [{ urls: 'stun:127.0.0.1:3478' }] } } });
  });

  for (const event of ['otohubrtcMsg', 'otohubrtcCmd']) {
    socket.on(event, (msg, ack) => {
      const reply = typeof ack === 'function' ? ack : () => {};
      if (!client) return reply({ msgType: 'error', msgData: { errorCode: 'MSG_REJECT_NOT_AUTHENTICATED' } });
      if (msg.msgType === 'roomJoin') {
        const room = Object.keys(msg.msgData.roomJoin)[0];
        client.room = room;
        const inRoom = [...clients.values()].filter((c) => c.room === room);
        for (const other of inRoom) {
          if (other !== client) other.socket.emit('otohubrtcCmd', roomData(room, { clientListDelta: { updateClient: { [client.id]: entry(client) } } }));
        }
        return reply(roomData(room, { enableDebug: false, clientList: Object.fromEntries(inRoom.map((c) => [c.id, entry(c)])) }));
      }
      if (msg.msgType === 'setRoomApiField') Object.assign(client.apiField, msg.msgData.setRoomApiField.field);
      const target = clients.get(msg.targetOtohubrtcid);
      if (target) target.socket.emit(event, { ...msg, senderOtohubrtcid: client.id, senderType: client.role });
      reply({ msgType: 'ok', msgData: {} });
    });
  }
});

httpServer.listen(0, '127.0.0.1', () => console.log('listening ' + httpServer.address().port));
